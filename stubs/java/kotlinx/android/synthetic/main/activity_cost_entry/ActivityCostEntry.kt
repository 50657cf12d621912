// Stand-in for the Kotlin Android Extensions plugin: the synthetic view properties of layout
// activity_cost_entry that CostEntryActivity uses, each found by its id.
package kotlinx.android.synthetic.main.activity_cost_entry

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obrilix.properlyv2.R

val Activity.divider: View get() = findViewById(R.id.divider)
val Activity.editTextDesc: EditText get() = findViewById(R.id.editTextDesc)
val Activity.editTextInput: EditText get() = findViewById(R.id.editTextInput)
val Activity.imgAddPicture: ImageView get() = findViewById(R.id.imgAddPicture)
val Activity.recyclerViewImages: RecyclerView get() = findViewById(R.id.recyclerViewImages)
val Activity.txtCostType: TextView get() = findViewById(R.id.txtCostType)
val Activity.txtCurrency: TextView get() = findViewById(R.id.txtCurrency)
val Activity.txtMetric: TextView get() = findViewById(R.id.txtMetric)
