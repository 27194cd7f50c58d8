/*
 * Shows one row per app-blocking category, each with an icon, a title and a nested three-column
 * grid of that category's apps. updateCategories must run before the list is bound, since it sets
 * the lateinit context and the list; it does not notify, so the caller refreshes or attaches the
 * adapter afterwards. Tapping the title or the icon opens one of two activities carrying the
 * category name.
 */
package sydazo.welmeza.adapters

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import sydazo.welmeza.Activities.BlockedAppsActivity
import sydazo.welmeza.Activities.BlockedAppsActivityUpdated
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welmeza.parentalvaluesparent.R
import sydazo.welmeza.model.AppBlockingCategoryModel

class CategoryAdapter2 : RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder>() {
    lateinit var context: Context
    /**
     * These hold only the last bound row's nested list, manager and adapter; each bind replaces
     * them.
     */
    private var recyclerView: RecyclerView? = null
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var subAdapter: RecyclerView.Adapter<WebFilterAdapter.WebFilterViewHolder>

    /**
     * Icons are matched to rows by position, so the category list must come in this order; there
     * are seven entries.
     */
    private val categoryIcons = intArrayOf(
            R.drawable.block_games, R.drawable.communication_new,
            R.drawable.entertainment,
            R.drawable.ic_social_block, R.drawable.ic_sports_block,
            R.drawable.ic_education_block,
            R.drawable.ic_other_block
    )

    private var categories = ArrayList<AppBlockingCategoryModel>()

    override fun getItemId(position: Int): Long {

        return super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {

        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val layoutResId = R.layout.app_block_category_adapter
        val view = LayoutInflater.from(context).inflate(layoutResId, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {

        holder.icon.setImageResource(categoryIcons[position])
        holder.title.text = categories[position].category
        // The title opens the category's apps (the fragment reloads when they come back changed); the icon opens its block-all screen
        holder.title.setOnClickListener { FragmentManager.findFragment<Fragment>(it).startActivityForResult(Intent(context, BlockedAppsActivityUpdated::class.java).putExtra("category", categories[position].category).putExtra("appsList", categories[position].apps), 100) }
        // replace changes "Others" to "Other" anywhere in the name, so the category "Others" opens
        // as "Other".
        holder.icon.setOnClickListener { context.startActivity(Intent(context, BlockedAppsActivity::class.java).putExtra("category", categories[position].category.replace("Others", "Other"))) }

        if (categories[position].category == "Others"){
            Log.e("TAg4234", "Cat Other")
        }

        // Each bind gives the bound row's own nested list a fresh three-column grid and a new
        // WebFilterAdapter for the category's apps.
        recyclerView = holder.itemView.findViewById(R.id.block_items_recycler) as RecyclerView
        layoutManager = GridLayoutManager(context, 3)
        recyclerView?.layoutManager = layoutManager
        subAdapter = WebFilterAdapter( categories[position].apps,context)
        recyclerView?.adapter = subAdapter
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val title: TextView = itemView.findViewById(R.id.title)
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to it show
     * up on the next bind.
     */
    fun updateCategories(appCategoryWiseList: ArrayList<AppBlockingCategoryModel>, context: Context) {
        this.context = context
        this.categories = appCategoryWiseList
    }
}
