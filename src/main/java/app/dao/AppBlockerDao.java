/*
 * Declares insert, fetch, delete and existence check by child device id, plus clearing, for
 * AppBlockerLocal records.
 */
package app.dao;

import app.blocker.AppBlockerLocal;

public interface AppBlockerDao {

    void insert(AppBlockerLocal appBlockerLocal);

    AppBlockerLocal getByChildDeviceId(String deviceId);

    void deleteByChildDeviceId(String childDeviceId);

    boolean existsByChildDeviceId(String deviceId);


    void deleteAll();

}
