/*
 * Handles a tap on a media row by building an ActionDispatcher from the row's binding, adapter,
 * file and the constant 4, which ActionRunner runs with the adapter's context.
 */
package app.gallery.adapter

import app.ads.ActionDispatcher

import app.views.MediaItemBinding

import android.view.View

import app.actions.ActionRunner

import java.io.File

class FileClickListener(val adapter: MediaAdapter,val binding: MediaItemBinding, val file:File) : View.OnClickListener {
    override fun onClick(v: View?) {
        ActionRunner.run(adapter.context, ActionDispatcher(binding,adapter,file,4))
    }

}
