/*
 * Fetches store details for a list of app packages one package at a time and keeps the results as
 * JSON in shared preferences under "app_icons_list". loadIcons sends one GET request for the
 * package at index count. Its response listener merges that entry into the stored list, then, when
 * flag is set, increments count and calls retryIcons. retryIcons waits a second and calls
 * loadIcons again, so packages are fetched in list order. The shared count carries progress
 * between these calls, and the chain ends when count reaches the list size, where the
 * setup-complete preference is set.
 */
package app.icons

import android.content.Context
import android.util.Log
import app.apps.AppInfo
import app.apps.AppsListResponse
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import sydazo.welmeza.Utils.AppConstants
import sydazo.welmeza.alarmManager.PrefsHelper

object IconsApi {
    /**
     * Packages to process; its contents are replaced only when loadIcons runs with clearList set.
     */
    var appList = arrayListOf<AppInfo>()
        private set
    private var cachedList = arrayListOf<AppInfo>()
    /**
     * Object last written to the preference key from here: seeded on the first write, reloaded
     * from preferences when flag is false, and given iconsArray at completion.
     */
    var resultJson = JSONObject()
        private set
    var iconsArray = JSONArray()
        private set
    /**
     * Index of the next package to fetch, read and advanced by loadIcons, its listeners and
     * retryIcons.
     */
    var count=0
    /**
     * flag decides whether a handled response chains to the next package, clearList restarts from
     * index 0 with a copy of listId, and updateList is only handed on to retryIcons.
     */
    suspend fun loadIcons( listId:ArrayList<AppInfo>, context: Context, flag:Boolean, clearList:Boolean,updateList:Boolean){
        if (clearList){
            count=0
            cachedList.clear()
            appList.clear()
            appList.addAll(listId)
        }
        var appTitle = ""
        // The async block only builds and enqueues the request; AndroidNetworking calls the
        // listener later, so job.await can return before the entry is stored.
        val job=GlobalScope.async(Dispatchers.IO) {
            try {
                // Example with three packages: counts 0, 1 and 2 each send a request, and count 3
                // takes the completion branch below.
                if (appList.size>count) {
                    Log.e("TAg1234","appListTemp List size  " + appList.size)
                    Log.e("TAg1234","package id " + appList[count].appPackage)
                    Log.e("TAg1234","count " + count)
                    AndroidNetworking.get(AppConstants.iconsApi+appList[count].appPackage)
                            .setPriority(Priority.MEDIUM)
                            .addHeaders("X-RapidAPI-Key","YOUR_RAPIDAPI_KEY")
                            .addHeaders("X-RapidAPI-Host","play-store2.p.rapidapi.com")
                            .build()
                            .getAsJSONObject(object : JSONObjectRequestListener {
                                override fun onResponse(response: JSONObject) {
                                    Log.e("TAg1234","icon " + response.opt("icon"))
                                    try {
                                        val jsonObject = JSONObject()
                                        val jsonObject2 = JSONObject()

                                        val newIconEntries = JSONArray()

                                        jsonObject.put("app_name",response["title"].toString())
                                        jsonObject.put("app_icon",response["icon"].toString())
                                        // count still indexes this request's package here, because
                                        // it is only incremented in the coroutine launched after
                                        // the entry is stored.
                                        jsonObject.put("app_package",appList[count].appPackage)
                                        jsonObject.put("app_category",response["category"].toString())
                                        jsonObject.put("appExist",true)
                                        newIconEntries.put(jsonObject)

                                        appTitle=response["title"].toString()
                                        Log.e("TAg1234","status "+flag)
                                        // An empty string from this read means nothing has been
                                        // stored yet and selects the seeding branch.
                                        val storedIconsJson = PrefsHelper.getString2(context, "app_icons_list", "")

                                        if (storedIconsJson!="") {
                                            // Merge the newly fetched entry into the stored icon list
                                            val oldObj =
                                                JSONObject(storedIconsJson)
                                            // The stored array is wrapped back into a one-key JSON
                                            // string so that Gson can map it to AppsListResponse.
                                            val anotherarr2 =
                                                oldObj.optJSONArray("apps_icons_list")
                                            val sType =
                                                """{"apps_icons_list":$anotherarr2}"""
                                            val response = Gson()
                                                    .fromJson(sType, AppsListResponse::class.java)
                                            // A stored value without the list array makes Gson
                                            // return a null list. This throws, and the catch below
                                            // skips the package as onError does.
                                            val appIconListOld = response.appsIconsList!!
                                            Log.e("TAg1234","appIconListOld " + appIconListOld.size)

                                            jsonObject2.put("apps_icons_list", newIconEntries)
                                            val anotherarr =
                                                jsonObject2.optJSONArray("apps_icons_list")
                                            val sType2 =
                                                """{"apps_icons_list":$anotherarr}"""
                                            val response2 = Gson()
                                                    .fromJson(sType2, AppsListResponse::class.java)
                                            val appIconListTemp = response2.appsIconsList!!
                                            Log.e("TAg1234","appIconListTemp  " + appIconListTemp.size)

                                            // Any stored entry for the same package is dropped
                                            // before the new entry is appended, so fetching a
                                            // package again replaces it.
                                            response.appsIconsList!!.removeAll { old -> response2.appsIconsList!!.any { it.appPackage == old.appPackage } }
                                            // The fetched entry goes to the end, so a package that
                                            // is fetched again moves to the end of the stored
                                            // list.
                                            response.appsIconsList!!.addAll(response2.appsIconsList!!)
                                            val mergedJson = JSONObject()
                                            val mergedArray = JSONArray()
                                            // The merged list is turned back into JSON by hand,
                                            // and every entry is written with appExist set to
                                            // true.
                                            response.appsIconsList!!.forEach {
                                                val entryJson = JSONObject()
                                                entryJson.put("app_name", it.appName)
                                                entryJson.put("app_icon", it.appIcon)
                                                entryJson.put("app_package", it.appPackage)
                                                entryJson.put("app_category", it.appCategory)
                                                entryJson.put("appExist", true)
                                                mergedArray.put(entryJson)
                                                Log.e("updated_record","Name "+it.appName)
                                                Log.e("updated_record","package "+it.appPackage)
                                            }
                                            mergedJson.put("apps_icons_list", mergedArray)
                                            PrefsHelper.putString(context, "app_icons_list", mergedJson.toString())

                                        } else {
                                            // This first write seeds the key from resultJson and
                                            // the fetched entry, so later responses take the merge path.
                                            resultJson.put("apps_icons_list", newIconEntries)
                                            PrefsHelper.putString(context, "app_icons_list", resultJson.toString())
                                        }

                                        Log.e("gapaGap"," App upload Tapa Tap")

                                            // With flag set, the next package is scheduled;
                                            // without it, this response is the last one handled in
                                            // the chain.
                                            if (flag) {
                                                GlobalScope.launch(Dispatchers.IO){
                                                    count++
                                                    retryIcons(count,context,updateList)
                                                }

                                            } else {
                                                // Reloading from preferences makes resultJson match
                                                // the merged list just stored.
                                                resultJson = JSONObject(PrefsHelper.getString2(context, "app_icons_list", ""))
                                                Log.e("TAg1234","updateList "+updateList)
                                                PrefsHelper.putString(context, "app_icons_list", resultJson.toString())
                                                Log.e("TAg1234","App upload all Completed")

                                            }
                                        Log.e("TAg1234","-------------------------------------------------")
                                    } catch (e:Exception){
                                        Log.e("TAg1234","--------------------Crash-----------------------------")
                                        // A response that fails to parse or store still advances
                                        // count, so one bad package doesn't stop the chain.
                                        if (flag) {
                                            GlobalScope.launch(Dispatchers.IO) {
                                                count+=1
                                                retryIcons(count,context,updateList)
                                            }
                                        }
                                    }
                                }

                                // Network and HTTP failures advance the chain the same way when
                                // flag is set, leaving that package unstored.
                                override fun onError(error: ANError) {
                                    Log.e("TAg1234","Sorry, I cannot find that!")
                                    Log.e("TAg1234","-------------------------------------------------")
                                    if (flag) {
                                        GlobalScope.launch(Dispatchers.IO) {
                                            count+=1
                                            retryIcons(count,context,updateList)
                                        }
                                    }
                                }
                            })
                } else {
                    // Reached when count is at or past the list size, which includes an empty
                    // appList, so the chain ends here.
                    Log.e("TAg1234","Count grater than list size")
                    PrefsHelper.putBoolean(context, "App_icon_setup_complete", true)


                    resultJson.put("apps_icons_list", iconsArray)
                }
            } catch (e: Exception) {
            }
        }
        job.await()
    }

    /**
     * Compares the object's count field against the list size and, after a one second delay, calls
     * loadIcons without clearing. A count past the size passes flag false, and otherwise flag is
     * true. In both cases a count at or past the size sends loadIcons to its completion branch.
     */
    suspend fun retryIcons(count:Int,context: Context,updateList: Boolean){
        if (appList.size<this.count){
            try {
                Log.e("TAg1234","else try :")
                delay(1000)
                loadIcons(appList, context, false, false,updateList)
            } catch (ex:Exception){
                Log.e("TAg1234","else ex : $ex")
            }
        } else {
            try {
                Log.e("TAg1234","if try :")
                delay(1000)
                loadIcons(appList, context, true, false,updateList)
            } catch (ex:Exception){
                Log.e("TAg1234","if ex : $ex")
            }
        }
    }
}
