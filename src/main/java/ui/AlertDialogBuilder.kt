package ui

/** The same builder under the name TRUYSJDLK uses. */
typealias AlertDialogBuilder = dialogs.DialogBuilder
