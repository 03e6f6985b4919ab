// Declared for the library code merged into the app (app/ads/PurchaseDetailsSaver.kt): Firestore collection and document refs.
package app.firestoreref

import app.firestorepath.FirestorePath
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore

/** A collection at [path] (an odd number of segments) of [firestore]. */
class CollectionRef(val path: FirestorePath, val firestore: FirebaseFirestore) {

    fun document(id: String): DocumentRef = DocumentRef(DocumentKey(path.append(FirestorePath.fromString(id))), firestore)

    /** Adds a document with a generated id holding [data]. */
    fun add(data: Any): Task<DocumentReference> = reference().add(data)

    private fun reference(): CollectionReference {
        val segments = path.segments
        var collection = firestore.collection(segments[0])
        for (i in 1 until segments.size step 2) {
            collection = collection.document(segments[i]).collection(segments[i + 1])
        }
        return collection
    }
}

/** A document of [firestore] named by [key]. */
class DocumentRef(val key: DocumentKey, val firestore: FirebaseFirestore)

/** The path of a document. */
class DocumentKey(val path: FirestorePath)
