package app.core3

public object UrlTemplate {
  public fun replaceTemplates(urlString: String, replaceWith: Map<String, String?>): String {
    var url = urlString

    // Replacements run in map order, so a value containing a later key's placeholder is expanded
    // too.
    replaceWith.forEach { (key, value) ->

      if (url.contains("{{$key}}", true)) {
        // 1. Validate null or blank value
        if (value.isNullOrBlank()) {
          // 2. If null or blank, harsh exception
          throw NullPointerException("value of \"$key\" is null")
        } else {
          // 3. replace it as normal.
          url = url.replace("{{$key}}", value, true)
        }
      }
    }
    return url
  }
}
