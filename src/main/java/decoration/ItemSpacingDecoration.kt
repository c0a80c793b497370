/*
 * Puts the same pixel spacing on all four sides of each RecyclerView item, reading the dimension
 * resource once when the decoration is built.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Puts the given dimension of space around every item
class ItemSpacingDecoration(context: Context, spacingRes: Int) : RecyclerView.ItemDecoration() {
    private val spacing = context.resources.getDimensionPixelSize(spacingRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Neighbouring items each add their own offset, so the gap between two items is twice the
        // spacing: 8px gives 16px.
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
