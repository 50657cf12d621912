/*
 * Grid click callbacks plus opening a checklist's detail by its id.
 */
package com.obrilix.properlyv2.owner.job.builder

import com.obrilix.properlyv2.owner.job.OnClickListener

interface JobBuilderGridListener : OnClickListener {
    fun viewDetail(checklistId : String)

}
