/*
 * Gives implementers a single StatusViewModel property for callers to reach.
 */
package app.status

interface StatusViewModelOwner {
    val viewModel: StatusViewModel
}
