/*
 * Declares insert, fetch and existence check by child device id, plus clearing, for
 * LocationHistory records.
 */
package app.dao;

import app.location.model.LocationHistory;

public interface LocationHistoryDao {

    void insert(LocationHistory locationRecord);

    LocationHistory getByChildDeviceId(String deviceId);

    boolean existsByChildDeviceId(String deviceId);

    void deleteAll();

}
