package app.apps.model;

import i.i.d.x.c;

import java.util.ArrayList;

import l.c0.d.i_2;

/**
 * No setters or explicit constructor, so status is 0 and references are null unless set by
 * reflection. Only allApps has a getter.
 */
public final class AllAppsResponse {
    @c("All_apps")
    private ArrayList<AllAppRecord> allApps;
    @c("message")
    private String message;
    @c("status")
    private int status;

    public final ArrayList<AllAppRecord> getAllApps() {
        return this.allApps;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AllAppsResponse)) return false;
        AllAppsResponse o = (AllAppsResponse) other;
        if (!i_2.a(this.allApps, o.allApps)) return false;
        if (!i_2.a(this.message, o.message)) return false;
        if (this.status != o.status) return false;
        return true;
    }

    @Override
    public int hashCode() {
        ArrayList<AllAppRecord> list = this.allApps;
        // allApps may be null and then hashes to 0, but message must be non-null or this throws
        // NullPointerException.
        int result = (list == null ? 0 : list.hashCode());
        result = result * 31;
        result += this.message.hashCode();
        result = result * 31 + this.status;
        return result;
    }

    @Override
    public String toString() {
        return "AllApps(All_apps=" + this.allApps + ", message=" + this.message + ", status=" + this.status + ")";
    }
}
