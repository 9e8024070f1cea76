package utils

import android.content.Context

/** A fee's label as shown: the app's string named by [label] when there is one, else [label] itself. */
fun resolveLabel(context: Context, label: String): String =
    context.resources.getIdentifier(label, "string", context.packageName).takeIf { it != 0 }?.let(context::getString) ?: label
