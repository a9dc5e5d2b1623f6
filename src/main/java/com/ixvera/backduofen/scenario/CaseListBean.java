package com.ixvera.backduofen.scenario;

/**
 * Written for the missing original.
 * The category bean of the posters and case lists: the same bean as
 * com.ixvera.backduofen.circle.model.CaseListBean, named here for the callers in this package and
 * in posters.
 */
public class CaseListBean extends com.ixvera.backduofen.circle.model.CaseListBean {
}
