package com.melvelin.attr;

/**
 * Resource ids of the attributes used for styling, kept in this order.
 */
public final class StyleableIds {
	public static final int[] attrs = new int[] { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d };
}
