package com.fenvarix.utilslib.interfaces;

/**
 * Receives a service call's response body on the main thread ("" when the call failed).
 */
public interface ServiceResponseListener {
    void onServiceResponse(String response);
}
