package com.ralviria.lyricalvideomaker.videomaker

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.gallery.adapter.MediaAdapter
import app.handlers.AiOutputLoader
import app.handlers.BaseActivity
import app.handlers.FileResultHandler
import app.handlers.ViewClickListener
import app.views.HistoryBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * History of AI results (also called AllHistoryActivity and ImageListActivity): the files in
 * externalCacheDir/AiOutput, newest first; an image opens TRUYSJDLK, an .mp4 ASJSJJRESB.
 */
class JDJDJDHETSS : BaseActivity() {
    lateinit var binding: HistoryBinding
    lateinit var aiOutputAdapter: MediaAdapter

    /** Starts a viewer; a viewer that deleted its file answers RESULT_OK and the list reloads. */
    val pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) loadFiles()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
        binding = HistoryBinding(findViewById(android.R.id.content), findViewById(R.id.backButton),
            findViewById(R.id.rvAiOutput), findViewById(R.id.tvMsg))
        setNavWhite(binding.root)
        binding.backButton.setOnClickListener(ViewClickListener(this, 1))
        aiOutputAdapter = MediaAdapter(this, FileResultHandler(this, 0), FileResultHandler(this, 1))
        binding.rvAiOutput.layoutManager = GridLayoutManager(this, 3)
        binding.rvAiOutput.adapter = aiOutputAdapter
        loadFiles()
    }

    /** Reads the folder off the main thread; FileResultHandler 2 shows the list or the message. */
    fun loadFiles() {
        lifecycleScope.launch(Dispatchers.IO) { AiOutputLoader(this@JDJDJDHETSS, FileResultHandler(this@JDJDJDHETSS, 2)).run() }
    }
}
