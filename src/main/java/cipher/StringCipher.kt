package cipher

/**
 * Stand-in for the project's missing string cipher: decrypt returns its input unchanged, so the
 * code runs. It decodes nothing.
 */
class StringCipher {

    fun decrypt(text: String): String = text
}
