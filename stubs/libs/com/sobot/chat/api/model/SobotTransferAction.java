package com.sobot.chat.api.model;

/**
 * Stand-in for the Sobot SDK's transfer rule (not served): which skill group takes the chat,
 * whether it may overflow to another group, and on which condition the rule applies.
 */
public class SobotTransferAction {

    private String skillId;
    private boolean overflow;
    private String condition;

    public String getSkillId() {
        return skillId;
    }

    public boolean isOverflow() {
        return overflow;
    }

    public String getCondition() {
        return condition;
    }

    public static class Builder {
        private final SobotTransferAction mAction = new SobotTransferAction();

        public Builder designatedSkillId(String skillId) {
            mAction.skillId = skillId;
            return this;
        }

        public Builder overflow() {
            mAction.overflow = true;
            return this;
        }

        public Builder no_overflow() {
            mAction.overflow = false;
            return this;
        }

        /** Applies when the service judges the skill group fits. */
        public Builder conditionIntelligentudgement() {
            mAction.condition = "intelligent";
            return this;
        }

        /** Applies when the other groups are busy. */
        public Builder conditionServiceBusy() {
            mAction.condition = "busy";
            return this;
        }

        public SobotTransferAction Build() {
            return mAction;
        }
    }
}
