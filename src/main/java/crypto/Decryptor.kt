package crypto

/**
 * Stand-in for the project's missing Decryptor: decrypt returns its input unchanged, so the code
 * runs. It decodes nothing.
 */
class Decryptor {

    fun decrypt(text: String): String? = text
}
