/*
 * An exception whose only content is the message given to its constructor.
 */
package app.validation

class MessageException(detailMessage: String): Exception(detailMessage)
