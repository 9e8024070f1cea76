/*
 * Pairs a key with a mutable string value, and both fields count for equality.
 */
package customfield

data class CustomField(val key: String, var value: String) {
	companion object {
	}
}
