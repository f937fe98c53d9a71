// Stand-in for ksoap2's SoapEnvelope (SOAP envelope base): the version and the request/response bodies.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public int version;
    public Object bodyIn;
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
