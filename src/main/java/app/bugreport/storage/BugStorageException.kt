/*
 * Checked-style exception for storage failures, with or without a message.
 */
package app.bugreport.storage

class BugStorageException : Exception {
    constructor() : super()

    constructor(message: String) : super(message)
}
