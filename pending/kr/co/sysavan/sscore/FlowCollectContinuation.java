package kr.co.sysavan.sscore;

import flow.FlowSource;

import resume.Resumable;

import step.StepBase;

/**
 * Resume step for a flow collect. It stores the result, sets the top bit of label and collects
 * again.
 */
public final class FlowCollectContinuation extends StepBase {
    public Object result;
    public int label;
    public final FlowSource flow;

    public FlowCollectContinuation(FlowSource flowSource, Resumable continuation) {
        super(continuation);
        this.flow = flowSource;
    }

    @Override
    public final Object invokeStep(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
