// Stand-in for the app's util.StringCipher, which hides strings of the app from a reader. Its
// decoding is not written here: decrypt gives null for any input, so a caller falls back to its
// own default (TadaApp starts Places with an empty key).
package util

class StringCipher {

    fun decrypt(value: String): String? = null
}
