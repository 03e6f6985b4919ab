package com.ralviria.lyricalvideomaker.videomaker.bdshdhdss

/** One AI tool card: image URI, title (picks the screen) and subtitle. Also read from the settings file. */
data class AiImageToolsModel(
    val image: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
)
