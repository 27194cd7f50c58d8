/*
 * Declares insert, fetch, delete and existence check by child device id for AppInfo records.
 */
package app.dao;

import app.info.AppInfo;

public interface AppIconDao {

    void insert(AppInfo appInfo);

    AppInfo getByChildDeviceId(String deviceId);

    void deleteByChildDeviceId(String childDeviceId);

    boolean existsByChildDeviceId(String deviceId);

}
