/*
 * A grid adapter contract: item count, the backing jobs, replacing items, adding one item, and
 * refreshing the view.
 */
package com.obrilix.properlyv2.owner.job.builder

import com.obrilix.properlyv2.model.Job

interface JobBuilderGridInterface {

     fun getItemCount(): Int

     val ownerItems: ArrayList<Job>

     fun setItems(steps: List<Job>)

     fun addItem(addedStep: Job): Int

     fun mNotifyDataSetChanged()

}
