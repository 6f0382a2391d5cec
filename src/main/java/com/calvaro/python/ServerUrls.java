/*
 * Holds the base addresses that Feedback and PrivacyPolicy append page names to.
 */
package com.calvaro.python;

public class ServerUrls {
    public static String webServiceUrl = "https://api.example/webservice/";
    public static String privacyPolicyUrl = "https://api.example/privacy_policy/";
}
