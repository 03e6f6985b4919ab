/*
 * Shows each image URI from the "list" extra as a full-width, center-cropped row, added in list
 * order to the imageList layout under the "title" extra. Back simply finishes the screen.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.handlers.BaseActivity

/** The multi-image creator: shows the images picked on the dashboard (extras list, pos, title). */
class NewCreatorActivity : BaseActivity() {

    var images: List<String> = emptyList()
    var pos: Int = 0
    var titleText: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_creator)
        setNavWhite(findViewById(R.id.creatorRoot))
        // A missing extra gives an empty list, and the screen then shows only the title with no
        // image rows.
        images = intent.getStringArrayListExtra("list") ?: emptyList()
        pos = intent.getIntExtra("pos", 0)
        titleText = intent.getStringExtra("title") ?: ""

        findViewById<TextView>(R.id.tvTitle).text = titleText
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        val list = findViewById<LinearLayout>(R.id.imageList)
        // This converts 200 dp to pixels. On a screen with density 2.75, 200 × 2.75 = 550 px, and
        // toInt drops any fraction.
        val size = (200 * resources.displayMetrics.density).toInt()
        for (uri in images) {
            list.addView(ImageView(this).apply {
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size)
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageURI(Uri.parse(uri))
            })
        }
    }
}
