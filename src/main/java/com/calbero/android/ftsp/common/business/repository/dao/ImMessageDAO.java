/*
 * Declares message storage scoped by conversation: lookups, inserts, updates and deletes keyed by
 * message id together with conversation id, with the write methods returning int results.
 */
package com.calbero.android.ftsp.common.business.repository.dao;

import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;

import java.util.List;

public interface ImMessageDAO {

    List<ImMessage> findByConversationId(String conversationId);

    int insert(ImMessage message);

    int update(ImMessage message);

    int deleteByKey(String msgId, String conversationId);

    void deleteAll();

    int updateSendTypeToFailed();

    ImMessage findByMsgIdAndConversationId(String msgId, String conversationId);

    List<ImMessage> findByConversationIdAndTimestampAndLimit(String conversationId, String timestamp);
}
