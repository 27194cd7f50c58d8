package app.data.dao;

import app.dao.ParentDao;

/**
 * The screen_time table's DAO as the database names it: ParentDao under its other name.
 */
public interface ScreenTimeDao extends ParentDao {
}
