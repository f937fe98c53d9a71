// Stand-in for ksoap2's SoapSerializationEnvelope: writes a SOAP 1.1 request and reads the response body into a SoapObject.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The request: the method element in its namespace, each property a child element. */
    public String write() {
        SoapObject o = (SoapObject) bodyOut;
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:soap=\"" + ENV + "\"><soap:Body><" + o.name + " xmlns=\"" + escape(o.namespace) + "\">");
        for (int i = 0; i < o.names.size(); i++) {
            String n = o.names.get(i);
            Object v = o.values.get(i);
            b.append('<').append(n).append(v == null ? " xsi:nil=\"true\"/>" : ">" + escape(v.toString()) + "</" + n + ">");
        }
        return b.append("</").append(o.name).append("></soap:Body></soap:Envelope>").toString();
    }

    /** Reads the first element of the Body (the MethodResponse); its children's texts become the properties of bodyIn. */
    public void parse(InputStream in) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Node body = f.newDocumentBuilder().parse(in).getDocumentElement().getElementsByTagNameNS(ENV, "Body").item(0);
        Element r = firstElement(body);
        // A fault throws IOException here; ksoap2 instead stores it in bodyIn as a SoapFault,
        // which getResponse throws.
        if ("Fault".equals(r.getLocalName())) {
            throw new IOException("SOAP fault: " + r.getTextContent().trim());
        }
        SoapObject so = new SoapObject(r.getNamespaceURI(), r.getLocalName());
        for (Node n = firstElement(r); n != null; n = n.getNextSibling()) {
            // Every child becomes its whole text as a String, where ksoap2 gives a SoapPrimitive
            // for a simple value and a nested SoapObject for a complex one.
            if (n instanceof Element) so.addProperty(n.getLocalName(), n.getTextContent());
        }
        bodyIn = so;
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
