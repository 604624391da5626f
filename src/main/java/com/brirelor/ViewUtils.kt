package com.brirelor

import android.graphics.drawable.VectorDrawable
import android.widget.ImageView
import com.brirelor.views.EditTextWithCalendar
import java.util.Date

/**
 * Shortcut for a single path name.
 */
fun changeVectorColor(imageView: ImageView, color: Int, idImageVector: Int, pathName: String) =
    imageView.changeVectorColor(color, idImageVector, arrayOf(pathName))

/** Shows the vector idImageVector with the paths of these android:name filled with colorCodeReplace. */
fun ImageView.changeVectorColor(colorCodeReplace: Int, idImageVector: Int, pathNameArray: Array<String>) {
    // mutate() keeps the recolouring off other drawables loaded from the same resource. The !!
    // throws when the resource gives no drawable.
    val drawable = context.getDrawable(idImageVector)!!.mutate()
    // the framework keeps the named paths but offers no public setter for them
    val target = VectorDrawable::class.java.getDeclaredMethod("getTargetByName", String::class.java)
    target.isAccessible = true
    for (name in pathNameArray) {
        // An unknown name gives null, and the next call on it throws.
        val path = target.invoke(drawable, name)
        path.javaClass.getDeclaredMethod("setFillColor", Int::class.java).apply { isAccessible = true }.invoke(path, colorCodeReplace)
    }
    setImageDrawable(drawable)
}

fun setDate(view: EditTextWithCalendar, date: Long) {
    view.mTime = date
    view.setText(view.dateFormat.format(Date(date)))
}
