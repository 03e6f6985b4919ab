// Stand-in for Cloud Firestore (com.google.firebase.firestore; the server can't be had here): a small
// working in-memory database. Documents written with set()/add() are really stored under their path
// ("collection/doc/collection/doc") for the life of the process and read back with get(). Answers are
// real play-services Tasks (completed at once).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseFirestore private constructor() {
    /** Document path -> stored fields. */
    internal val documents = LinkedHashMap<String, Map<String, Any?>>()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath.trim('/'))

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

class CollectionReference internal constructor(val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun document(): DocumentReference = document(UUID.randomUUID().toString().replace("-", "").take(20))

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$path/${documentPath.trim('/')}")

    fun add(data: Any): Task<DocumentReference> {
        val ref = document()
        ref.set(data)
        return Tasks.forResult(ref)
    }

    /** The documents directly in this collection, in the order they were first written. */
    fun get(): Task<QuerySnapshot> = synchronized(firestore) {
        val prefix = "$path/"
        val docs = firestore.documents.filterKeys { it.startsWith(prefix) && '/' !in it.removePrefix(prefix) }
            .map { (p, d) -> DocumentSnapshot(DocumentReference(firestore, p), d) }
        Tasks.forResult(QuerySnapshot(docs))
    }
}

class DocumentReference internal constructor(val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference = CollectionReference(firestore, "$path/${collectionPath.trim('/')}")

    /** Stores a map as is; any other object is stored as the map of its public getters and fields. */
    fun set(data: Any): Task<Void> {
        val fields = toFields(data)
        synchronized(firestore) { firestore.documents[path] = fields }
        return Tasks.forResult(null)
    }

    fun get(): Task<DocumentSnapshot> =
        synchronized(firestore) { Tasks.forResult(DocumentSnapshot(this, firestore.documents[path])) }
}

class DocumentSnapshot internal constructor(val reference: DocumentReference, private val fields: Map<String, Any?>?) {
    val id: String get() = reference.id

    fun exists(): Boolean = fields != null

    fun get(field: String): Any? = fields?.get(field)
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    fun size(): Int = documents.size

    fun isEmpty(): Boolean = documents.isEmpty()
}

private fun toFields(data: Any): Map<String, Any?> =
    if (data is Map<*, *>) data.entries.associate { (k, v) -> k.toString() to toValue(v) } else toObject(data)

private fun toValue(v: Any?): Any? = when (v) {
    null, is String, is Number, is Boolean, is java.util.Date -> v
    is Map<*, *> -> toFields(v)
    is Collection<*> -> v.map { toValue(it) }
    else -> toObject(v)
}

/** A plain object becomes the map of its properties, as Firestore writes custom classes. */
private fun toObject(o: Any): Map<String, Any?> {
    val out = LinkedHashMap<String, Any?>()
    for (m in o.javaClass.methods) {
        if (m.parameterCount != 0 || m.declaringClass == Any::class.java) continue
        val name = when {
            m.name.startsWith("get") && m.name.length > 3 -> m.name.substring(3)
            m.name.startsWith("is") && m.name.length > 2 && m.returnType == Boolean::class.javaPrimitiveType -> m.name.substring(2)
            else -> continue
        }
        if (name == "Class") continue
        out[name.replaceFirstChar { it.lowercase() }] = toValue(m.invoke(o))
    }
    for (f in o.javaClass.fields) {
        if (!java.lang.reflect.Modifier.isStatic(f.modifiers)) out.putIfAbsent(f.name, toValue(f.get(o)))
    }
    return out
}
