package urls

/** The web app's addresses, built on its base URL (which ends with "/"). */
class AppUrls(private val baseUrl: String) {
    /** Where the main navigator starts. */
    fun mainUrl(): String = baseUrl

    /** Where sign-out and an unauthorized visit go: the web app's root. */
    fun homeUrl(): String = baseUrl
}
