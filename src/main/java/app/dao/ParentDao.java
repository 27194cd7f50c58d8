/*
 * Declares storage operations for ScreenTime records keyed by a parent and child device id pair.
 * These are insert, lookup, six field updates that each also carry a status string, updateStatus
 * by parent id alone, an existence check, clearing, and insertRecord built from plain string
 * values.
 */
package app.dao;

import app.screentime.model.ScreenTime;

public interface ParentDao {

    void insert(ScreenTime ScreenTime);

    ScreenTime getParent(String parentDeviceId, String childDeviceId);


    void updateMessage(String parentDeviceId, String childDeviceId, String message, String status);

    void updateTitle(String parentDeviceId, String childDeviceId, String title, String status);

    void updateCategory(String parentDeviceId, String childDeviceId, String category, String status);

    void updatePayment(String parentDeviceId, String childDeviceId, String payment, String status);

    void updateProfile(String parentDeviceId, String childDeviceId, String profile, String status);

    void updateLocation(String parentDeviceId, String childDeviceId, String location, String status);

    void updateStatus(String parentDeviceId, String message);

    boolean existsByParentDeviceId(String parentDeviceId, String childDeviceId);

    void deleteAll();

    void insertRecord(String parentDeviceId, String childDeviceId, String message, String status);
}
