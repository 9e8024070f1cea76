package app.core3

public object TextFormatter {
  /**
   * Integer division truncates, so 1_999 gives "1 K+" and 2_500_000 gives "2 M+". Values below
   * 1000, negatives included, print as is.
   */
  public fun Int.formatCount(): String = when {
    this >= 1_000_000 -> {
      val formatted = this / 1_000_000
      "$formatted M+"
    }
    this >= 1_000 -> {
      val formatted = this / 1_000
      "$formatted K+"
    }
    else -> {
      this.toString()
    }
  }

  // Points web links in HTML at the in-app scheme
  public fun rewriteHttpLinks(source: String?): String =
      source?.replace("href=\"http://", "href=\"webexample://")
      ?.replace("href=\"https://", "href=\"webexample://").orEmpty()

  // Puts a space before every further group of [by] characters
  public fun String.insertSpaces(by: Int): String {
    var distance = 0
    // For example "12345678".insertSpaces(4) gives "1234 5678", with no trailing space.
    return fold("") { acc, char ->
      val word = if (distance == by) " " else ""
      if (distance == by) distance = 0
      distance = distance.inc()
      acc + word + char
    }
  }

}
