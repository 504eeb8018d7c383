// Stand-in for Firebase Firestore (not served here): it reads the documents from the JSON file that
// the system property firestore.data names, {"collection": {"document": {"field": "value"}}}.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import org.json.JSONObject
import java.io.File
import kotlin.concurrent.thread

class FirebaseFirestore {
    fun collection(collectionPath: String) = CollectionReference(collectionPath)
}

class CollectionReference(private val path: String) {
    fun document(documentPath: String) = DocumentReference(path, documentPath)
}

class DocumentReference(private val collection: String, private val id: String) {
    /** Reads the file off the caller's thread, as a network read would; listeners run on the main thread. */
    fun get(): Task<DocumentSnapshot> {
        val source = TaskCompletionSource<DocumentSnapshot>()
        thread {
            try {
                val path = checkNotNull(System.getProperty("firestore.data")) { "No data file: the system property firestore.data is not set" }
                val data = JSONObject(File(path).readText())
                source.setResult(DocumentSnapshot(data.optJSONObject(collection)?.optJSONObject(id)))
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }
}

/** A document's fields; a document that the file lacks has none. */
class DocumentSnapshot(private val fields: JSONObject?) {
    fun getString(field: String): String? = fields?.opt(field) as? String
}
