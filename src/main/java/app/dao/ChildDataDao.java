/*
 * Declares insert, single-record fetch, parent-id existence check and clearing for ChildData
 * records.
 */
package app.dao;

import child.profile.ChildData;

public interface ChildDataDao {

    void insert(ChildData childData);

    ChildData getData();

    boolean existsByParentDeviceId(String deviceId);

    void deleteAll();

}
