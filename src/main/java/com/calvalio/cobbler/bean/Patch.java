/*
 * Holds one patch's description, read from a config entry by parse or filled through setters,
 * together with the local directory its file lives in. buildLocalDir has to run before
 * getPatchFile is useful, since the file is resolved inside localDir. Equality and hash code
 * depend on patchId alone.
 */
package com.calvalio.cobbler.bean;

import java.io.File;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Patch implements Serializable, Cloneable {
    public String patchId;
    public String patchName;
    public String downloadUrl;
    @Deprecated
    public String appSign;
    public String patchSign;
    public String patchesInfoImplClassFullName;
    public boolean isSuccessPatch;
    public File localDir;

    /**
     * Makes sure the path is a directory: a plain file already at that path is deleted, then the
     * directory and any missing parents are created.
     */
    public void buildLocalDir(File localDir) {
        this.localDir = localDir;
        if (localDir.isFile()) {
            this.localDir.delete();
        }
        if (!this.localDir.exists()) {
            this.localDir.mkdirs();
        }
    }

    /**
     * Two patches with the same patchId are equal whatever their sign or URL, and two with null
     * ids are equal as well; hashCode follows the same rule, so sets and maps treat them as one
     * entry.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Patch.class != o.getClass()) return false;

        Patch patch = (Patch) o;

        return patchId != null ? patchId.equals(patch.patchId) : patch.patchId == null;
    }

    public String getAppSign() {
        return appSign;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Overridable, as loadLocalPatch does; by default the patch file is patch.jar inside localDir.
     */
    public File getPatchFile() {
        return new File(localDir, "patch.jar");
    }

    public String getPatchId() {
        return patchId;
    }

    public String getPatchName() {
        return patchName;
    }

    public String getPatchSign() {
        return patchSign;
    }

    public String getPatchesInfoImplClassFullName() {
        return patchesInfoImplClassFullName;
    }

    @Override
    public int hashCode() {
        return patchId != null ? patchId.hashCode() : 0;
    }

    public boolean isSuccessPatch() {
        return isSuccessPatch;
    }

    /**
     * All five keys are required: getString throws JSONException if one is missing, and
     * parseConfig catches it to skip the entry. isSuccessPatch and localDir are not set here.
     */
    public void parse(JSONObject o) throws JSONException {
        patchId = o.getString("id");
        patchName = o.getString("name");
        patchSign = o.getString("sign");
        downloadUrl = o.getString("url");
        patchesInfoImplClassFullName = o.getString("infoClass");
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIsSuccessPatch(boolean isSuccessPatch) {
        this.isSuccessPatch = isSuccessPatch;
    }

    public void setPatchName(String patchName) {
        this.patchName = patchName;
    }

    public void setPatchSign(String patchSign) {
        this.patchSign = patchSign;
    }

    public void setPatchesInfoImplClassFullName(String patchesInfoImplClassFullName) {
        this.patchesInfoImplClassFullName = patchesInfoImplClassFullName;
    }
}
