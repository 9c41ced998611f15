package app.modules;

/**
 * The web app's base URL: the system property prilarex.baseUrl, else the local development
 * server. It always ends with "/", as Retrofit needs.
 */
public final class BaseUrlFactory {
    public static final String PROPERTY = "prilarex.baseUrl";

    public static String provideBaseUrl() {
        String baseUrl = System.getProperty(PROPERTY, "http://localhost:3000/");
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }
}
