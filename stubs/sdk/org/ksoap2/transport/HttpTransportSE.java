// Stand-in for kSOAP2's HttpTransportSE: POSTs the envelope to url through a ServiceConnection and parses the reply into it.
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {

    protected String url;
    protected String xmlVersionTag = "";

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void setXmlVersionTag(String tag) {
        xmlVersionTag = tag;
    }

    protected ServiceConnection getServiceConnection(String url) throws IOException {
        return new ServiceConnectionSE(url);
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = (xmlVersionTag + envelope.write()).getBytes(StandardCharsets.UTF_8);
        ServiceConnection connection = getServiceConnection(url);
        connection.setRequestProperty("User-Agent", "kSOAP/2.0");
        connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
        // The Content-Type is text/xml whatever the envelope's version, whereas kSOAP2 sends
        // application/soap+xml for SOAP 1.2 envelopes.
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestMethod("POST");
        connection.connect();
        InputStream in = null;
        try {
            OutputStream out = connection.openOutputStream();
            out.write(request);
            out.flush();
            out.close();
            try {
                in = connection.openInputStream();
            } catch (IOException e) {
                // a SOAP fault comes back with an HTTP error status; its body is still the envelope
                in = connection.getErrorStream();
                if (in == null) {
                    throw e;
                }
            }
            envelope.parse(in);
        } finally {
            if (in != null) {
                in.close();
            }
            connection.disconnect();
        }
    }
}
