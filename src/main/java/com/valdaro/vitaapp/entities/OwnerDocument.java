/*
 * Describes one document by its id, a type name and a path, all marked with @Expose for Gson. The
 * three values travel through a Parcel as an int followed by two strings. The Parcel constructor
 * reads them in that same order.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class OwnerDocument implements Parcelable {

    @Expose
    public int DocumentId;
    @Expose
    public String DocumentTypeName;
    @Expose
    public String DocumentPath;

    /**
     * Reads in the same order writeToParcel writes: the id first, then the type name, then the
     * path; changing the order in only one place mixes up the two strings.
     */
    protected OwnerDocument(Parcel in) {
        DocumentId = in.readInt();
        DocumentTypeName = in.readString();
        DocumentPath = in.readString();
    }

    public static final Creator<OwnerDocument> CREATOR = new Creator<OwnerDocument>() {
        @Override
        public OwnerDocument createFromParcel(Parcel in) {
            return new OwnerDocument(in);
        }

        @Override
        public OwnerDocument[] newArray(int size) {
            return new OwnerDocument[size];
        }
    };

    /**
     * Leaves DocumentId at 0 and both strings at null until they are set or filled by Gson.
     */
    public OwnerDocument() {


    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any null string is written as a null marker, and the Parcel constructor reads it back as
        // null.
        dest.writeInt(DocumentId);
        dest.writeString(DocumentTypeName);
        dest.writeString(DocumentPath);
    }


    public int getDocumentId() {
        return DocumentId;
    }

    public void setDocumentId(int documentId) {
        DocumentId = documentId;
    }

    public String getDocumentTypeName() {
        return DocumentTypeName;
    }

    public void setDocumentTypeName(String documentTypeName) {
        DocumentTypeName = documentTypeName;
    }

    public String getDocumentPath() {
        return DocumentPath;
    }

    public void setDocumentPath(String documentPath) {
        DocumentPath = documentPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
