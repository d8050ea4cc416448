package com.sobot.chat.api.model;

/**
 * Stand-in for Sobot's SobotTransferAction: one rule for handing a chat to a human agent, which
 * skill group gets it, whether it may overflow to others and on which condition.
 */
public class SobotTransferAction {
    private String designatedSkillId;
    private boolean overflow;
    private String condition;

    public static class Builder {
        private final SobotTransferAction action = new SobotTransferAction();

        public Builder designatedSkillId(String skillId) {
            action.designatedSkillId = skillId;
            return this;
        }

        public Builder overflow() {
            action.overflow = true;
            return this;
        }

        public Builder no_overflow() {
            action.overflow = false;
            return this;
        }

        public Builder conditionIntelligentudgement() {
            action.condition = "intelligentJudgement";
            return this;
        }

        public Builder conditionServiceBusy() {
            action.condition = "serviceBusy";
            return this;
        }

        public SobotTransferAction Build() {
            return action;
        }
    }
}
