/*
 * Maps an upstream SourceWrapper into a composed stream chain built from four mapper objects and a
 * name. apply takes the wrapper's source and wraps it in a SourceFlowable. It then layers
 * ObserverOperator stages: one driven by the first mapper, one by a NameOperator over name, then
 * the second, third and fourth mappers in that order through then. The result is started, buffered
 * by DownstreamObserver.bufferSize, shared, and finally filtered with a NamedStep built from the
 * first mapper and name.
 */
package unnamed;

public final class ChainedPipelineFunction implements MapperFunction {
  public final PipelineHost firstMapper;
  public final String name;
  public final RequestMarker secondMapper;
  public final NamedStep thirdMapper;
  public final ErrorUtils fourthMapper;

  public ChainedPipelineFunction(
      PipelineHost firstMapper,
      String name,
      RequestMarker secondMapper,
      NamedStep thirdMapper,
      ErrorUtils fourthMapper) {
    this.firstMapper = firstMapper;
    this.name = name;
    this.secondMapper = secondMapper;
    this.thirdMapper = thirdMapper;
    this.fourthMapper = fourthMapper;
  }

  @Override
  public final Object apply(Object upstream) {
    // The cast throws ClassCastException if upstream is not a SourceWrapper.
    SourceWrapper source = (SourceWrapper) upstream;
    PipelineHost firstMapper = this.firstMapper;
    // getClass() throws NullPointerException here if firstMapper is null, before any stage is
    // built.
    firstMapper.getClass();
    MutableListFactory streamFactory = source.source();
    int bufferSize = DownstreamObserver.bufferSize;
    // A null source is rejected with the message "source is null" before the SourceFlowable wraps
    // it.
    ReminderUtils.requireNotNull(streamFactory, "source is null");
    SourceFlowable flowable = new SourceFlowable(streamFactory, (byte) 2);
    RequestMarker s80Supplier = new RequestMarker(firstMapper, (byte) 2);
    ObserverOperator operator =
        new ObserverOperator(flowable, s80Supplier, (byte) 2);
    NameOperator contextProvider = new NameOperator(name);
    // The then calls chain the remaining three mappers after the name stage in this fixed order.
    ObserverOperator operator2 =
        new ObserverOperator(operator, contextProvider, (byte) 2)
            .then(secondMapper)
            .then(thirdMapper)
            .then(fourthMapper);
    SetterFunction setter = new SetterFunction((byte) 9);
    StartOperator startFlowable = new StartOperator(operator2, (byte) 1);
    EventSource operator3 = new EventSource(setter, (byte) 18);
    ObserverOperator operator4 =
        new ObserverOperator(startFlowable, operator3, (byte) 4);
    int bufferSize2 = DownstreamObserver.bufferSize;
    // The buffer size is read again and checked before it sizes the BufferOperator.
    ReminderUtils.requirePositive(bufferSize2, "bufferSize");
    BufferOperator obtainStrategyFactory = new BufferOperator(operator4, bufferSize2, (byte) 1);
    ShareOperator mapFactory = new ShareOperator(obtainStrategyFactory);
    NamedStep predicateFactory = new NamedStep(firstMapper, name, (byte) 0);
    return new FilterOperator(mapFactory, predicateFactory, (byte) 0);
  }
}
