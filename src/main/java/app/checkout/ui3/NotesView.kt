/*
 * Shows the free-text notes of an order in one text field of an inflated layout. setNotes replaces
 * the text on each call, and a null value clears it.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.NotesBinding

class NotesView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context) {

    private val binding = NotesBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {

    }

    fun setNotes(notes: String?) {
        binding.textNotes.text = notes
    }
}
