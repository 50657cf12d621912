/*
 * Supplies the JobStep for a given position to any caller holding the handler.
 */
package com.obrilix.properlyv2.owner.preview;

import com.obrilix.properlyv2.model.subclasses.JobStep;

public interface PreviewStepHandler {
    JobStep getStep(int position);
}
