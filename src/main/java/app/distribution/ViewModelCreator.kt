package app.distribution

import androidx.lifecycle.b0_2
import androidx.lifecycle.d1_2

/**
 * Resolves DistributionViewModel from the given scope. The qualifier and parameters are passed
 * through unchanged.
 */
class ViewModelCreator(
    private val scope: mb0.a_2,
    private val owner: b0_2,
    private val qualifier: kb0.a_2?,
    private val parameters: (() -> Any?)?
) : () -> d1_2 {
    override fun invoke(): d1_2 =
        bb0.c_2.a(scope, owner, DistributionViewModel::class, qualifier, parameters)
}
