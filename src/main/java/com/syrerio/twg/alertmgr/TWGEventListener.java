package com.syrerio.twg.alertmgr;

/**
 * Receiver of events and event type publications.
 */
public interface TWGEventListener 
{
  /**
   *  Process an event.
   *  @param aBaseEvent Encapsulated event data (see model)
   */
  public void receiveEvent(TWGBaseEvent aBaseEvent);

  /**
   *  Process a published event type.
   *  @param aEventType Encapsulated event type data (see model)
   */
  public void receivePublishEventType(TWGPublishEventType aEventType);

  /**
   *  Process a published event detail.
   *  @param aDetail Encapsulated event detail data (see model)
   */
  public void receivePublishDetail(TWGPublishDetail aDetail);

  /**
   *  Process a published text template.
   *  @param aTemplate Encapsulated template detail data (see model)
   */
  public void receivePublishTextTemplate(TWGPublishTextTemplate aTemplate);

  /**
   *  Process an unpublished event type.
   *  @param aUnpublish Encapsulated unpublish event type data (see model)
   */
  public void receiveUnpublishEventType(TWGUnpublishEventType aUnpublish);
}
