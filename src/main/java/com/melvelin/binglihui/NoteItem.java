package com.melvelin.binglihui;

/**
 * One community note, or one reply to a note, parsed from the server's JSON.
 */
final class NoteItem {

	String noteId;
	String userId;
	String userImage;
	String userName;
	String content;
	String time;
	String knowledgePage;
	/**
	 * Counts are kept as strings, so they must be parsed before any arithmetic.
	 */
	String praiseCount;
	String commentCount;
	boolean praised;
	String replyContent;
	String replyTime;
	String replyUserName;
}
