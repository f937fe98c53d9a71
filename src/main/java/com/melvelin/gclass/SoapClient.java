/*
 * Builds a SOAP 1.1 request from a method name and a parameter map, posts it with ksoap2's
 * HttpTransportSE to the given url, and returns the envelope's bodyIn. callService, invoke and
 * callWebService only delegate to call. callForString and callServiceForString take property 0 of
 * that result, and invokeForString adds a network check and fixed error codes. The Context
 * argument is read only by the network checks.
 */
package com.melvelin.gclass;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Iterator;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Calls a method of the .asmx web service at url (SOAP 1.1, namespace http://tempuri.org/).
 * The object forms return the response SoapObject or null on failure; the string forms give its property 0.
 */
public final class SoapClient {
    static final String NAMESPACE = "http://tempuri.org/";

    /**
     * Each map entry becomes a request property named by String.valueOf of its key; any exception
     * thrown while building or sending the request yields null.
     */
    public static Object call(String method, Map params, Context context, String url) {
        try {
            SoapObject request = new SoapObject(NAMESPACE, method);
            if (params != null) {
                for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                    Map.Entry entry = (Map.Entry) it.next();
                    request.addProperty(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // The SOAPAction is NAMESPACE followed by the method name.
            new HttpTransportSE(url).call(NAMESPACE + method, envelope);
            return envelope.bodyIn;
        } catch (Exception e) {
            return null;
        }
    }

    public static Object callService(String method, Map params, Context context, String url) {
        return call(method, params, context, url);
    }

    public static Object invoke(String method, Map params, Context context, String url) {
        return call(method, params, context, url);
    }

    public static Object callWebService(String method, Map params, Context context, String url) {
        return call(method, params, context, url);
    }

    public static String callForString(String method, Map params, Context context, String url) {
        try {
            // A null from call (NullPointerException) or a bodyIn that is not a SoapObject
            // (ClassCastException) is caught here and becomes null.
            return ((SoapObject) call(method, params, context, url)).getProperty(0).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String callServiceForString(String method, Map params, Context context, String url) {
        return callForString(method, params, context, url);
    }

    /** Never null: "-100" without network, "-1" on error. */
    public static String invokeForString(String method, Map params, Context context, String url) {
        if (!isNetworkAvailable(context)) {
            return "-100";
        }
        String result = callForString(method, params, context, url);
        return result == null ? "-1" : result;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Available means the active network could connect; isNetworkConnected below requires an
        // established connection instead.
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
