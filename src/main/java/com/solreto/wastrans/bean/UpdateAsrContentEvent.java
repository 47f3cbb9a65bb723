/*
 * Carries no data; only its type distinguishes this event from others.
 */
package com.solreto.wastrans.bean;

public class UpdateAsrContentEvent {
    public UpdateAsrContentEvent() {
    }




}
